package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it hands the app's layouts to the app's
 * generated mapper (com.melvania.arba.DataBinderMapperImpl).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melvania.arba.DataBinderMapperImpl());
    }
}
