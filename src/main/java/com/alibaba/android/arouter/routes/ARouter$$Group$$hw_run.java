/*
 * Registers five fragment routes under the "hw_run" group: when the router loads this group,
 * loadInto fills the caller's atlas map with one RouteMeta per path, keyed by that same path
 * string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.sport_zy.fragment.ZyAddDeviceFragment;
import com.zm.sport_zy.fragment.ZyLsFragment;
import com.zm.sport_zy.fragment.ZyLsSetFragment;
import com.zm.sport_zy.fragment.ZySelectFragment;
import com.zm.sport_zy.fragment.ZySelectResultFragment;

import java.util.Map;

/**
 * Each key matches the path given to RouteMeta.build, and every entry names hw_run as its group,
 * so a path lookup in the atlas finds its fragment class.
 */
public class ARouter$$Group$$hw_run implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already stored under the same path; null passes no parameter
    // types, and every route here uses the same trailing -1 and Integer.MIN_VALUE.
    atlas.put("/hw_run/zy_ycb_add_device", RouteMeta.build(RouteType.FRAGMENT, ZyAddDeviceFragment.class, "/hw_run/zy_ycb_add_device", "hw_run", null, -1, Integer.MIN_VALUE));
    atlas.put("/hw_run/zy_ycb_ls", RouteMeta.build(RouteType.FRAGMENT, ZyLsFragment.class, "/hw_run/zy_ycb_ls", "hw_run", null, -1, Integer.MIN_VALUE));
    atlas.put("/hw_run/zy_ycb_ls_set", RouteMeta.build(RouteType.FRAGMENT, ZyLsSetFragment.class, "/hw_run/zy_ycb_ls_set", "hw_run", null, -1, Integer.MIN_VALUE));
    atlas.put("/hw_run/zy_ycb_select", RouteMeta.build(RouteType.FRAGMENT, ZySelectFragment.class, "/hw_run/zy_ycb_select", "hw_run", null, -1, Integer.MIN_VALUE));
    atlas.put("/hw_run/zy_ycb_select_result", RouteMeta.build(RouteType.FRAGMENT, ZySelectResultFragment.class, "/hw_run/zy_ycb_select_result", "hw_run", null, -1, Integer.MIN_VALUE));
  }
}
