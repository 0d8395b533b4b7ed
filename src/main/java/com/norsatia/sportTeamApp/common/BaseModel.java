/*
 * Declares two list-loading calls, one plain and one by id with refresh and md5 flags, both
 * reporting through OnLoadListListener.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BaseModel {
    void loadList(@Nullable OnLoadListListener listener);
    void loadListWithId(@NonNull String id, boolean force_refresh, boolean md5, boolean force_refresh_md5, @Nullable OnLoadListListener listener);
}
