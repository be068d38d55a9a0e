/*
 * Maps data-binding layout tags and binding-resource ids for this module, and chains to the
 * base-adapters mapper through collectDependencies. Both getDataBinder overloads check requiresTag
 * for the layout id and then return null. getLayoutId and convertBrIdToString read tables kept in
 * nested holder classes.
 */
package uz.pdp.ussdnew;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This table is created empty, so get(layoutId) returns its default of 0 for every id, and the
   * tag checks below do not throw.
   */
  private static final SparseIntArray requiresTag = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(requiresTag.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so indexing the array cannot
    // throw here.
    if(views == null || views.length == 0) {
      return null;
    }
    if(requiresTag.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for "no layout" both for a null tag and for a tag that is not in layoutIds.
    if(tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdHolder.brNames.get(id);
  }
    /**
     * Static nested holders are only initialized when first accessed, so each table is built the
     * first time its lookup runs.
     */
    private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
    private static class BrIdHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      // Id 0 is named "_all", and SparseArray.get returns null for any other id.
      brNames.put(0, "_all");
    }
  }
}
