// Stand-in for the search services' AMapException (com.amap.api.services): a refused request.
package com.amap.api.services.core;

public final class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
