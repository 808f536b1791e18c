/*
 * Reads and writes the business table through BusinessDao. await is the blocking bridge that
 * AccountRepository also uses. Live lists skip the executor. Every other call submits to the
 * executor, waits, and maps a failure to null or 0.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Callable;

import app.ledger.BusinessDao;
import app.ledger.Tag;

/**
 * Business table access. Each call runs on CrDrRoomDatabase.databaseExecutor and waits for it.
 */
public class BusinessRepository {

    private final BusinessDao dao;

    BusinessRepository(Application application) {
        dao = CrDrRoomDatabase.getDatabase(application).itemTransDao();
    }

    /**
     * Waits for the call on the database executor; a failure gives null.
     */
    static <T> T await(Callable<T> callable) {
        try {
            // get() blocks the caller for the length of the query. Both task errors and
            // interruption land in the catch below.
            return CrDrRoomDatabase.databaseExecutor.submit(callable).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    LiveData<List<Tag>> getBusinessesLive() {
        return dao.getBusinessesLive();
    }

    List<String> getBusinessNames() {
        return await(dao::getBusinessNames);
    }

    int getBusinessCount() {
        Integer count = await(dao::getBusinessCount);
        return count == null ? 0 : count;
    }

    long insertBusiness(Tag business) {
        Long id = await(() -> dao.insertBusiness(business));
        return id == null ? 0 : id;
    }

    int updateBusinesses(Tag... businesses) {
        // The number reported by updateBusinesses, or 0 when the call fails.
        Integer count = await(() -> dao.updateBusinesses(businesses));
        return count == null ? 0 : count;
    }

    int deleteBusiness(Tag business) {
        Integer count = await(() -> dao.deleteBusiness(business));
        return count == null ? 0 : count;
    }
}
