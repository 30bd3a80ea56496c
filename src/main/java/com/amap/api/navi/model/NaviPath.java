package com.amap.api.navi.model;

/**
 * The core's own record of the path being navigated, as getInnerNaviPath hands it out: present
 * while there is a path. Nothing reads into it here, so it holds nothing.
 */
public class NaviPath {
}
