/*
 * Supplies Stetho's dumpapp with its default plugins and nothing else, copied into a new list on
 * each get() call.
 */
package com.norsatia.sportTeamApp.application;

import android.content.Context;

import com.facebook.stetho.DumperPluginsProvider;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.dumpapp.DumperPlugin;

import java.util.ArrayList;

public class SampleDumperPluginsProvider implements DumperPluginsProvider {

    /**
     * Passed to Stetho to build the default plugins; LocalApplication supplies itself here.
     */
    private final Context mContext;

    public SampleDumperPluginsProvider(Context context) {
        mContext = context;
    }

    @Override
    public Iterable<DumperPlugin> get() {
        ArrayList<DumperPlugin> plugins = new ArrayList<>();
        for (DumperPlugin plugin : Stetho.defaultDumperPluginsProvider(mContext).get()) {
            plugins.add(plugin);
        }
        return plugins;
    }
}
