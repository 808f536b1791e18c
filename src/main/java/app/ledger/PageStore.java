package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Most lookups take two String arguments, so swapping modelId and key compiles silently.
 */
public interface PageStore {
    long insertTag(Item tag);

    List<Item> findTagsByModelKey(String query);
    List<Item> findTagsByModel(String key);
    List<Item> findTagsByModelAndKey(String key, String value);

    List<String> getAllValidModels();

    List<String> findAllKeys(String key);

    List<String> getAllKeys();

    Item getTagByModelAndKey(String modelId, String key);

    LiveData<List<Item>> getTagsLiveDataFilteredByModel(String query);
    /**
     * Takes an int, while insertTag returns a long id.
     */
    Item getTagById(int id);

    int countByModelAndKey(String modelId, String key);

    int executeForKey(String key);

    LiveData<List<Item>> getTagsLiveDataByKey(String key);

    List<Item> findTagsByKey(String key);

    List<String> findKeysByModelAndKey(String modelId, String key);

    LiveData<List<Item>> getTagsLiveDataByModelAndKey(String modelId, String key);
}
