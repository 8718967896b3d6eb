package org.dalvaria.stac.empire.common.activity;

import android.os.Bundle;

import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.publish.IPublishChannel;

/**
 * Creates the publish channel of this build when created and initialises it.
 */
public abstract class CommonActivity extends IF {
    public IPublishChannel publishChannel;

    public abstract void saveLastcmd(String cmd);

    public abstract IPublishChannel getPublishImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishChannel = getPublishImpl();
        publishChannel.initlize();
    }
}
