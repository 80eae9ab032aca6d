package androidx.databinding;

/**
 * What AGP's data binding compiler generates in every app: DataBindingUtil's static initializer does
 * 'new androidx.databinding.DataBinderMapperImpl()'. Without this class DataBindingUtil fails with
 * NoClassDefFoundError. It only registers the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.valterio.DataBinderMapperImpl());
  }
}
