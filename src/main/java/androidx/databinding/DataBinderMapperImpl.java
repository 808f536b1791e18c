/*
 * Adds the mapper from creditdebit.creditdebit once, at construction, so this merged mapper can
 * consult it.
 */
package androidx.databinding;

/** The merged mapper the data-binding compiler generates; DataBindingUtil creates it by this name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new creditdebit.creditdebit.DataBinderMapperImpl());
    }
}
