/*
 * Declares the writes, the live and one-shot reads, and the count that BusinessDaoImpl implements
 * for businesses held as Tag.
 */
package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface BusinessDao {

    long insertBusiness(Tag business);

    int updateBusinesses(Tag... businesses);

    int deleteBusiness(Tag business);

    LiveData<List<Tag>> getBusinessesLive();

    List<String> getBusinessNames();

    int getBusinessCount();
}
