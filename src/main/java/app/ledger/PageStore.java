/*
 * Declares access to Account rows: insertTag adds one and returns a long row id, and the lookups
 * return single Accounts, lists of Accounts or Strings, int counts, or LiveData lists of Accounts.
 */
package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The item table (ItemDaoImpl). Most lookups take two String arguments, so swapping them compiles silently.
 */
public interface PageStore {
    long insertTag(Account tag);

    List<Account> findTagsByName(String query);
    List<Account> findTagsByValue(String key);
    List<Account> findTagsByTwo(String key, String value);

    /**
     * getAllNames and getAllNames2 both take no arguments and return List<String>.
     */
    List<String> getAllNames();

    List<String> findNamesByKey(String key);

    List<String> getAllNames2();

    Account getTagByName(String modelId, String key);

    LiveData<List<Account>> getTagsLive(String query);
    Account getTagById(int id);

    int countByTwo(String modelId, String key);

    int countByKey(String key);

    LiveData<List<Account>> getTagsLiveByKey(String key);

    List<Account> findTagsByKey(String key);

    List<String> findNamesByTwo(String modelId, String key);

    LiveData<List<Account>> getTagsLiveByTwo(String modelId, String key);
}
