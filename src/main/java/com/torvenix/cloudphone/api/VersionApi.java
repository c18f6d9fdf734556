/*
 * Retrofit service for the update check. A single GET sends package name, platform, version
 * number, statistics number, product and terminal as query parameters, and returns a Call that
 * yields UpdateVersionInfo.
 */
package com.torvenix.cloudphone.api;

import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionApi {

    @GET("api/renyu-cloud-phone/v1/package/check-for-updates")
    Call<UpdateVersionInfo> checkForUpdates(
            @Query("packageName") String packageName,
            @Query("platformId") String platform,
            @Query("versionNo") int versionNo,
            @Query("statisticsNo") String statisticsNo,
            @Query("productId") int productId,
            @Query("terminal") String terminal);

}
