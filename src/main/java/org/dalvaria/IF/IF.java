package org.dalvaria.IF;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.dalvaria.util.GameContext;

/**
 * The game's activity. The engine's GL thread is not part of this code: tasks for it run in
 * order on one thread of their own.
 */
public class IF extends Activity {
    private static IF instance;
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor();

    public static IF getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        GameContext.setActivityInstance(this);
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(IF.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
