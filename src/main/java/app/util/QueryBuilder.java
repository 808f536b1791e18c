package app.util;

import creditdebit.creditdebit.EntryViewModel;

import java.util.List;

import app.ledger.NoteDetails;

public class QueryBuilder {

    /**
     * Chooses exactly one EntryViewModel query and returns its result. A null startDate or
     * endDate selects the unbounded queries. A filter that matches no case, including "", returns
     * null. filter must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public static List<NoteDetails> queryTransactions(String startDate, String endDate, String filter, String category, String searchName, String[] project_ids, EntryViewModel transactionViewModel, String swp, int debitcategory, int onlycategory) {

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
                        noteDetails = transactionViewModel.fetchQuadIds(startDate, endDate, category, project_ids);
                    } else {
                        noteDetails = transactionViewModel.fetchFour(startDate, endDate, category, swp);
                    }
                } else if (searchName != null) {
                    if (project_ids != null) {
                        noteDetails = transactionViewModel.fetchQuadX(startDate, endDate, searchName, project_ids);
                    } else {
                        noteDetails = transactionViewModel.fetchQuadQ(startDate, endDate, searchName, swp);
                    }
                } else {
                    // debitcategory wins when both flags are 1.
                    if (project_ids != null) {
                        if (debitcategory == 1) {
                            noteDetails = transactionViewModel.fetchTripleIdsJ(startDate, endDate, project_ids);
                        } else if (onlycategory == 1) {
                            noteDetails = transactionViewModel.fetchTripleIdsK(startDate, endDate, project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchTripleIds(startDate, endDate, project_ids);
                        }
                    } else {
                        if (debitcategory == 1) {
                            noteDetails = transactionViewModel.fetchTripleC(startDate, endDate, swp);
                        } else if (onlycategory == 1) {
                            noteDetails = transactionViewModel.fetchTripleD(startDate, endDate, swp);
                        } else {
                            noteDetails = transactionViewModel.fetchTripleB(startDate, endDate, swp);
                        }
                    }
                }
                break;
            // The name, debit and credit sorts ignore category, searchName and both flags.
            case "name_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchTripleIdsL(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchTripleE(startDate, endDate, swp);
                }
                break;
            case "name_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchTripleIdsM(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchTripleF(startDate, endDate, swp);
                }
                break;
            case "debit_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchTripleIdsN(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchTripleG(startDate, endDate, swp);
                }
                break;
            case "debit_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchTripleIdsO(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchTripleH(startDate, endDate, swp);
                }
                break;
            case "credit_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchTripleIdsP(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchTripleI(startDate, endDate, swp);
                }
                break;
            case "credit_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchTripleIdsQ(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchTripleJ(startDate, endDate, swp);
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
                                noteDetails = transactionViewModel.fetchPairIds(category, project_ids);
                            } else {
                                noteDetails = transactionViewModel.fetchPair(category, swp);
                            }
                        } else if (searchName != null) {
                            if (project_ids != null) {
                                noteDetails = transactionViewModel.fetchPairY(searchName, project_ids);
                            } else {
                                noteDetails = transactionViewModel.fetchPairR(searchName, swp);
                            }
                        } else {
                            if (project_ids != null) {
                                if (debitcategory == 1) {
                                    noteDetails = transactionViewModel.fetchIdsR(project_ids);
                                } else if (onlycategory == 1) {
                                    noteDetails = transactionViewModel.fetchIdsS(project_ids);
                                } else {
                                    noteDetails = transactionViewModel.fetchIdsT(project_ids);
                                }
                            } else {
                                if (debitcategory == 1) {
                                    noteDetails = transactionViewModel.fetchByName(swp);
                                } else if (onlycategory == 1) {
                                    noteDetails = transactionViewModel.fetchByDate(swp);
                                } else {
                                    noteDetails = transactionViewModel.fetchSingle(swp);
                                }
                            }
                        }
                        break;
                    case "name_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchIdsU(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchByCategory(swp);
                        }
                        break;
                    case "name_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchIdsV(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchByAccount(swp);
                        }
                        break;
                    case "debit_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchIdsW(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchByTag(swp);
                        }
                        break;
                    case "debit_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchIdsX(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchByRef(swp);
                        }
                        break;
                    case "credit_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchIdsY(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchByLabel(swp);
                        }
                        break;
                    case "credit_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchIdsZ(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchByNote(swp);
                        }
                        break;
                }
                break;
        }

        return noteDetails;
    }
}
