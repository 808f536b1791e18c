/*
 * Routes a transaction listing request to an EntryViewModel fetch method. The filter names the
 * sort order. category, searchName and the two int flags narrow only the date-ordered queries. A
 * non-null project_ids selects the ...ForNames... variants, which receive it; otherwise the
 * ...ForBusiness... variants receive swp. Two nested switches mirror each other: the outer cases
 * pass startDate and endDate, and the "" case switches on the same filter again to reach the
 * dateless calls.
 */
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
            // In the date orders, category wins over searchName, and searchName wins over the
            // flags; a non-null but empty category still takes the amount query. Both date filters
            // reach the same calls, so this method does not tell ascending from descending.
            case "date_descending":
            case "date_ascending":
                if (category != null) {
                    // A non-null project_ids, even an empty array, picks the ForNames query. swp
                    // is passed only when project_ids is null, and it is not checked here.
                    if (project_ids != null) {
                        noteDetails = transactionViewModel.fetchForNamesInRangeWithAmountByDate(startDate, endDate, category, project_ids);
                    } else {
                        noteDetails = transactionViewModel.fetchForBusinessInRangeWithAmountByDate(startDate, endDate, category, swp);
                    }
                } else if (searchName != null) {
                    if (project_ids != null) {
                        noteDetails = transactionViewModel.fetchForNamesInRangeWithNarrationByDate(startDate, endDate, searchName, project_ids);
                    } else {
                        noteDetails = transactionViewModel.fetchForBusinessInRangeWithNarrationByDate(startDate, endDate, searchName, swp);
                    }
                } else {
                    if (project_ids != null) {
                        // debitcategory is tested first, so debitcategory 1 with onlycategory 1
                        // selects the Credits query. Any value other than 1 in both flags, such as
                        // 0 or 2, gives the unfiltered query.
                        if (debitcategory == 1) {
                            noteDetails = transactionViewModel.fetchCreditsForNamesInRangeByDate(startDate, endDate, project_ids);
                        } else if (onlycategory == 1) {
                            noteDetails = transactionViewModel.fetchDebitsForNamesInRangeByDate(startDate, endDate, project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchForNamesInRangeByDate(startDate, endDate, project_ids);
                        }
                    } else {
                        if (debitcategory == 1) {
                            noteDetails = transactionViewModel.fetchCreditsForBusinessInRangeByDate(startDate, endDate, swp);
                        } else if (onlycategory == 1) {
                            noteDetails = transactionViewModel.fetchDebitsForBusinessInRangeByDate(startDate, endDate, swp);
                        } else {
                            noteDetails = transactionViewModel.fetchForBusinessInRangeByDate(startDate, endDate, swp);
                        }
                    }
                }
                break;
            // The name, debit and credit orders ignore category, searchName and both flags; they
            // split only on project_ids.
            case "name_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchForNamesInRangeByName(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchForBusinessInRangeByName(startDate, endDate, swp);
                }
                break;
            case "name_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchForNamesInRangeByNameDesc(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchForBusinessInRangeByNameDesc(startDate, endDate, swp);
                }
                break;
            case "debit_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchForNamesInRangeByDebit(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchForBusinessInRangeByDebit(startDate, endDate, swp);
                }
                break;
            case "debit_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchForNamesInRangeByDebitDesc(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchForBusinessInRangeByDebitDesc(startDate, endDate, swp);
                }
                break;
            case "credit_ascending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchForNamesInRangeByCredit(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchForBusinessInRangeByCredit(startDate, endDate, swp);
                }
                break;
            case "credit_descending":
                if (project_ids != null) {
                    noteDetails = transactionViewModel.fetchForNamesInRangeByCreditDesc(startDate, endDate, project_ids);
                } else {
                    noteDetails = transactionViewModel.fetchForBusinessInRangeByCreditDesc(startDate, endDate, swp);
                }
                break;
            // Reached when either date bound is null, and also when filter itself is "" with both
            // dates present. Each inner case calls the dateless counterpart of the matching outer
            // call.
            case "":
                switch (filter) {
                    case "date_descending":
                    case "date_ascending":
                        // Same precedence as the ranged branch: category, then searchName, then
                        // the flags, each split on project_ids.
                        if (category != null) {
                            if (project_ids != null) {
                                noteDetails = transactionViewModel.fetchForNamesWithAmountByDate(category, project_ids);
                            } else {
                                noteDetails = transactionViewModel.fetchForBusinessWithAmountByDate(category, swp);
                            }
                        } else if (searchName != null) {
                            if (project_ids != null) {
                                noteDetails = transactionViewModel.fetchForNamesWithNarrationByDate(searchName, project_ids);
                            } else {
                                noteDetails = transactionViewModel.fetchForBusinessWithNarrationByDate(searchName, swp);
                            }
                        } else {
                            if (project_ids != null) {
                                // debitcategory 1 again takes precedence over onlycategory, here
                                // selecting fetchCreditsForNamesByDate.
                                if (debitcategory == 1) {
                                    noteDetails = transactionViewModel.fetchCreditsForNamesByDate(project_ids);
                                } else if (onlycategory == 1) {
                                    noteDetails = transactionViewModel.fetchDebitsForNamesByDate(project_ids);
                                } else {
                                    noteDetails = transactionViewModel.fetchForNamesByDate(project_ids);
                                }
                            } else {
                                // Without project_ids, the same flag order picks the Business
                                // credit, debit or unfiltered date query, each given swp.
                                if (debitcategory == 1) {
                                    noteDetails = transactionViewModel.fetchCreditsForBusinessByDate(swp);
                                } else if (onlycategory == 1) {
                                    noteDetails = transactionViewModel.fetchDebitsForBusinessByDate(swp);
                                } else {
                                    noteDetails = transactionViewModel.fetchForBusinessByDate(swp);
                                }
                            }
                        }
                        break;
                    case "name_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchForNamesByName(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchForBusinessByName(swp);
                        }
                        break;
                    case "name_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchForNamesByNameDesc(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchForBusinessByNameDesc(swp);
                        }
                        break;
                    case "debit_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchForNamesByDebit(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchForBusinessByDebit(swp);
                        }
                        break;
                    case "debit_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchForNamesByDebitDesc(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchForBusinessByDebitDesc(swp);
                        }
                        break;
                    case "credit_ascending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchForNamesByCredit(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchForBusinessByCredit(swp);
                        }
                        break;
                    case "credit_descending":
                        if (project_ids != null) {
                            noteDetails = transactionViewModel.fetchForNamesByCreditDesc(project_ids);
                        } else {
                            noteDetails = transactionViewModel.fetchForBusinessByCreditDesc(swp);
                        }
                        break;
                }
                break;
        }

        // The list is returned exactly as the chosen fetch method produced it; this method adds no
        // sorting or filtering of its own.
        return noteDetails;
    }
}
