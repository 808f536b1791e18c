package app.util;

import creditdebit.creditdebit.TransactionViewModel4;

import java.util.List;

import app.ledger.NoteDetails;

public class QueryBuilder {

    /**
     * Chooses exactly one TransactionViewModel4 query and returns its result. A null startDate or
     * endDate selects the unbounded queries. A filter that matches no case, including "", returns
     * null. filter must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public static List<NoteDetails> queryTransactions(String startDate, String endDate, String filter, String category, String searchName, String[] project_ids, TransactionViewModel4 transactionViewModel, String swp, int debitcategory, int onlycategory) {

        List<NoteDetails> noteDetails = null;
        // "" selects the queries without a date range
        switch (startDate == null || endDate == null ? "" : filter) {
            // Both date sorts map to the same queries, so the direction is not chosen here.
            case "date_descending":
            case "date_ascending":
                // Precedence runs category, then searchName, then debitcategory, then
                // onlycategory. A flag counts only when it is exactly 1.
                if (category != null) {
                    if (project_ids != null) {
                        // A non-null project_ids selects the ForProjects queries, which take the
                        // ids in place of swp.
                        noteDetails = transactionViewModel.getByCategoryBetweenForProjects(startDate, endDate, category, project_ids);
                    } else {
                        noteDetails = transactionViewModel.getByCategoryBetween(startDate, endDate, category, swp);
                    }
                } else if (searchName != null) {
                    if (project_ids != null) {
                        noteDetails = transactionViewModel.getBySearchBetweenForProjects(startDate, endDate, searchName, project_ids);
                    } else {
                        noteDetails = transactionViewModel.getBySearchBetween(startDate, endDate, searchName, swp);
                    }
                } else {
                    // debitcategory wins when both flags are 1.
                    if (project_ids != null) {
                        if (debitcategory == 1) {
                            noteDetails = transactionViewModel.getDebitCategoryBetweenForProjects(startDate, endDate, project_ids);
                        } else if (onlycategory == 1) {
                            noteDetails = transactionViewModel.getOnlyCategoryBetweenForProjects(startDate, endDate, project_ids);
                        } else {
                            noteDetails = transactionViewModel.getByDateBetweenForProjects(startDate, endDate, project_ids);
                        }
                    } else {
                        if (debitcategory == 1) {
                            noteDetails = transactionViewModel.getDebitCategoryBetween(startDate, endDate, swp);
                        } else if (onlycategory == 1) {
                            noteDetails = transactionViewModel.getOnlyCategoryBetween(startDate, endDate, swp);
                        } else {
                            noteDetails = transactionViewModel.getByDateBetween(startDate, endDate, swp);
                        }
                    }
                }
                break;
            // The name, debit and credit sorts ignore category, searchName and both flags.
            case "name_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.getByNameAscBetweenForProjects(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.getByNameAscBetween(startDate, endDate, swp);
                }
                break;
            case "name_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.getByNameDescBetweenForProjects(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.getByNameDescBetween(startDate, endDate, swp);
                }
                break;
            case "debit_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.getByDebitAscBetweenForProjects(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.getByDebitAscBetween(startDate, endDate, swp);
                }
                break;
            case "debit_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.getByDebitDescBetweenForProjects(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.getByDebitDescBetween(startDate, endDate, swp);
                }
                break;
            case "credit_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.getByCreditAscBetweenForProjects(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.getByCreditAscBetween(startDate, endDate, swp);
                }
                break;
            case "credit_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.getByCreditDescBetweenForProjects(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.getByCreditDescBetween(startDate, endDate, swp);
                }
                break;
            case "":
                // The outer switch saw "" here, so filter is switched on again to pick the sort.
                // These branches mirror the bounded ones but carry no dates.
                switch (filter) {
                    case "date_descending":
                    case "date_ascending":
                        if (category != null) {
                            if (project_ids != null) {
                                noteDetails = transactionViewModel.getByCategoryForProjects(category, project_ids);
                            } else {
                                noteDetails = transactionViewModel.getByCategory(category, swp);
                            }
                        } else if (searchName != null) {
                            if (project_ids != null) {
                                noteDetails = transactionViewModel.getBySearchForProjects(searchName, project_ids);
                            } else {
                                noteDetails = transactionViewModel.getBySearch(searchName, swp);
                            }
                        } else {
                            if (project_ids != null) {
                                if (debitcategory == 1) {
                                    noteDetails = transactionViewModel.getDebitCategoryForProjects(project_ids);
                                } else if (onlycategory == 1) {
                                    noteDetails = transactionViewModel.getOnlyCategoryForProjects(project_ids);
                                } else {
                                    noteDetails = transactionViewModel.getByDateForProjects(project_ids);
                                }
                            } else {
                                if (debitcategory == 1) {
                                    noteDetails = transactionViewModel.getDebitCategory(swp);
                                } else if (onlycategory == 1) {
                                    noteDetails = transactionViewModel.getOnlyCategory(swp);
                                } else {
                                    noteDetails = transactionViewModel.getByDate(swp);
                                }
                            }
                        }
                        break;
                    case "name_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.getByNameAscForProjects(project_ids);
                        } else {
                            noteDetails = transactionViewModel.getByNameAsc(swp);
                        }
                        break;
                    case "name_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.getByNameDescForProjects(project_ids);
                        } else {
                            noteDetails = transactionViewModel.getByNameDesc(swp);
                        }
                        break;
                    case "debit_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.getByDebitAscForProjects(project_ids);
                        } else {
                            noteDetails = transactionViewModel.getByDebitAsc(swp);
                        }
                        break;
                    case "debit_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.getByDebitDescForProjects(project_ids);
                        } else {
                            noteDetails = transactionViewModel.getByDebitDesc(swp);
                        }
                        break;
                    case "credit_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.getByCreditAscForProjects(project_ids);
                        } else {
                            noteDetails = transactionViewModel.getByCreditAsc(swp);
                        }
                        break;
                    case "credit_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.getByCreditDescForProjects(project_ids);
                        } else {
                            noteDetails = transactionViewModel.getByCreditDesc(swp);
                        }
                        break;
                }
                break;
        }

        return noteDetails;
    }
}
