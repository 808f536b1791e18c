package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.ledger.Tag;

/**
 * Thin wrapper over BusinessRepository for Tag records. Only getBusinessesLive can be observed;
 * the rest return values at call time.
 */
public class BusinessViewModel extends AndroidViewModel {

    private BusinessRepository repository;
    public BusinessViewModel(Application application) {
        super(application);
        repository = new BusinessRepository(application);
    }
    /**
     * Deletes the business row (BusinessActivity calls it when a business is deleted).
     */
    public int updateBusiness(Tag record) {
        return repository.deleteBusiness(record);
    }
    LiveData<List<Tag>> getBusinessesLive() {
        return repository.getBusinessesLive();
    }
    List<String> getBusinessNames() {
        return repository.getBusinessNames();
    }
    int getBusinessCount() {
        return repository.getBusinessCount();
    }
    public long insertBusiness(Tag record){
        return repository.insertBusiness(record);
    }
    /**
     * Saves the records under their changed names (BusinessActivity calls it to rename). Varargs,
     * so any number of records can be passed, including none. The int result is the repository's.
     */
    public int deleteBusinesses(Tag... records)
    {
        return repository.updateBusinesses(records);
    }

}
