/* Stand-in for the Baidu location SDK (not served): listener base class of the newer API. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
