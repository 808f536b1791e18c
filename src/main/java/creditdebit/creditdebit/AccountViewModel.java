/*
 * Keeps one live account list whose rows follow the latest query, and hands the other account
 * reads, counts and the insert straight to an AccountRepository built from the Application.
 * setQuery stores a query, and the switchMap made in the constructor then observes the repository
 * LiveData that selectAccounts picks for it. Every live getter returns that same list, so the
 * query decides its rows and the getter's arguments do not.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.ledger.Account;

public class AccountViewModel extends AndroidViewModel
{
    private AccountRepository repository;

    /**
     * Starts empty, so the list emits nothing until the first setQuery.
     */
    MutableLiveData<AccountQuery> queryLive = new MutableLiveData<AccountQuery>();
    private final LiveData<List<Account>> accounts;
    public AccountViewModel (Application application) {
        super(application);
        repository = new AccountRepository(application);
        // switchMap drops the LiveData of the previous query, so rows from an old filter stop
        // arriving once a new query is set.
        accounts = Transformations.switchMap(queryLive, query -> selectAccounts(query));
    }
    /**
     * A non-null name wins over includeAll: setQuery("Cash", true, "G") takes the by-name branch.
     * With no name, includeAll picks the all-rows group query over the plain group query.
     */
    private LiveData selectAccounts(AccountQuery query) {
        if (query.name != null) {
            return repository.getAccountsLiveByName(query.name,query.group);
        } else if (query.includeAll){
            return repository.getAccountsLiveByGroupAll(query.group);
        } else {
            return repository.getAccountsLiveByGroup(query.group);
        }
    }
    public int getAccountCountByName(String name){
        return repository.getAccountCountByName(name);
    }
    List<String> getAccountNames() {
        return repository.getAccountNames();
    }
    /**
     * Same LiveData for every call and every group; call setQuery to choose the rows it carries.
     */
    LiveData<List<Account>> getAccountsLive(String group){
        return accounts;
    }
    LiveData<List<Account>> getAccountsLiveFiltered(String group,String name){
        return accounts;
    }
    List<Account> getAccountsFiltered(String group, String name){
        return repository.getAccountsFiltered(group,name);
    }
    Account getAccount(int id) {
        return repository.getAccount(id);
    }
    Account findAccount(String name,String group) {
        return repository.findAccount(name,group);
    }
    List<Account> getAccountsByType(String type) {
        return repository.getAccountsByType(type);
    }
    List<String> getAccountNamesByType(String type) {
        return repository.getAccountNamesByType(type);
    }

    List<Account> getAccountsByGroup(String group) {
        return repository.getAccountsByGroup(group);
    }
    List<String> getAccountNamesByGroup(String type,String group) {
        return repository.getAccountNamesByGroup(type, group);
    }
    LiveData<List<Account>> getAccountsLiveByType(String type) {
        return accounts;
    }
    List<Account> getAccountsOfType(String type) {
        return repository.getAccountsOfType(type);
    }
    List<String> getAllAccountNames() {
        return repository.getAllAccountNames();
    }
    public long insertAccount(Account record){
        return repository.insertAccount(record);
    }
    public void setQuery(String name, boolean includeAll, String group) {
        AccountQuery query = new AccountQuery(name, includeAll, group);
        // LiveData.setValue needs the main thread, and each call runs selectAccounts again.
        queryLive.setValue(query);
    }
    public int countAccountsIn(String[] names) {
        return repository.countAccountsIn(names);
    }
    /**
     * Immutable filter; a fresh one is made for each setQuery.
     */
    static class AccountQuery {
        final String name;
        final boolean includeAll;
        final String group;

        AccountQuery(String name, boolean includeAll, String group) {
            this.name = name;
            this.includeAll = includeAll;
            this.group = group;
        }
    }

}
