package com.mellaren.of.kings;

import android.app.Application;

import com.hcg.cok.mi.R;
import com.parse.Parse;

/**
 * Application setup of this game: the push installation's Parse server comes from the settings.
 */
public class UtilCOKApplication {
    public static void onCreate(Application app) {
        Parse.initialize(new Parse.Configuration.Builder(app)
                .applicationId(app.getString(R.string.parse_application_id))
                .server(app.getString(R.string.parse_server_url))
                .build());
    }
}
