/*
 * Wraps the PageStore DAO of the shared database. Live queries return LiveData straight from the
 * DAO. Every other call goes through BusinessRepository.await, which blocks the calling thread
 * until the database executor finishes. A failed call gives null from await. Count and id methods
 * turn that null into 0, while list and object methods pass it on to the caller.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.ledger.Account;
import app.ledger.PageStore;

/**
 * Item table (ItemDaoImpl) for AccountViewModel. Plain reads and writes run on the database
 * executor and wait for it; live lists come straight from the DAO.
 */
public class AccountRepository {

    private final PageStore dao;

    AccountRepository(Application application) {
        // Uses the process-wide instance from CrDrRoomDatabase.getDatabase, so all repositories
        // share one database.
        dao = CrDrRoomDatabase.getDatabase(application).itemDao();
    }

    LiveData<List<Account>> getAccountsLiveByName(String category, String business) {
        return dao.getTagsLiveByTwo(category, business);
    }

    /** Low-stock items of a business. */
    LiveData<List<Account>> getAccountsLiveByGroupAll(String business) {
        return dao.getTagsLive(business);
    }

    LiveData<List<Account>> getAccountsLiveByGroup(String business) {
        return dao.getTagsLiveByKey(business);
    }

    /** Deletes every item of a business. */
    int getAccountCountByName(String business) {
        // Returns dao.countByKey for the business. The null check turns a failed call into 0.
        Integer count = BusinessRepository.await(() -> dao.countByKey(business));
        return count == null ? 0 : count;
    }

    /** Item categories. */
    List<String> getAccountNames() {
        // Blocks the caller until the executor returns. The result is null if the call failed.
        return BusinessRepository.await(dao::getAllNames2);
    }

    /** Item units. */
    List<String> getAllAccountNames() {
        return BusinessRepository.await(dao::getAllNames);
    }

    List<Account> getAccountsFiltered(String category, String business) {
        return BusinessRepository.await(() -> dao.findTagsByTwo(category, business));
    }

    Account getAccount(int id) {
        // Whatever getTagById gives for a missing id is passed through unchanged, and a failed
        // call gives null.
        return BusinessRepository.await(() -> dao.getTagById(id));
    }

    Account findAccount(String name, String business) {
        return BusinessRepository.await(() -> dao.getTagByName(name, business));
    }

    List<Account> getAccountsByType(String business) {
        return BusinessRepository.await(() -> dao.findTagsByName(business));
    }

    List<String> getAccountNamesByType(String business) {
        return BusinessRepository.await(() -> dao.findNamesByKey(business));
    }

    List<Account> getAccountsByGroup(String business) {
        return BusinessRepository.await(() -> dao.findTagsByKey(business));
    }

    List<String> getAccountNamesByGroup(String category, String business) {
        return BusinessRepository.await(() -> dao.findNamesByTwo(category, business));
    }

    /** Low-stock items of a business. */
    List<Account> getAccountsOfType(String business) {
        return BusinessRepository.await(() -> dao.findTagsByValue(business));
    }

    long insertAccount(Account item) {
        // The id from insertTag, or 0 if the call failed.
        Long id = BusinessRepository.await(() -> dao.insertTag(item));
        return id == null ? 0 : id;
    }

    /** Moves the items of business names[0] to names[1] (business rename). */
    int countAccountsIn(String[] names) {
        // Only names[0] and names[1] reach countByTwo. A null or shorter array throws inside the
        // executor task, which await turns into null and this method into 0.
        Integer count = BusinessRepository.await(() -> dao.countByTwo(names[0], names[1]));
        return count == null ? 0 : count;
    }
}
