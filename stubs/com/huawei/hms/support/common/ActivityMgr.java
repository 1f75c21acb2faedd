// Stand-in for com.huawei.hms.support.common.ActivityMgr (Huawei Mobile Services SDK): keeps the Application it is given.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        this.application = app;
    }
}
