/*
 * native-lib: the settings that common/Conf reads through its native methods. Every value comes
 * from the process environment, so no key or server address is written into the code:
 *
 *   SPORTTEAM_SERVER_URL          getServerProductionUrl  (a "/" is added when it lacks one)
 *   SPORTTEAM_STAGING_SERVER_URL  getServerStagingUrl     (likewise)
 *   SPORTTEAM_SERVER_KEY          getServerKey            (the api_key of every request)
 *   SPORTTEAM_ADMOB_KEY           getAdMobProductionKey
 *   SPORTTEAM_ADMOB_DEV_KEY       getAdMobDevelopmentKey
 *   SPORTTEAM_AD_UNIT_KEY         getAdUnitProductionKey
 *   SPORTTEAM_AD_UNIT_DEV_KEY     getAdUnitDevelopmentKey
 *   SPORTTEAM_FIREBASE_PASSWORD   getFirebasePassword
 *   SPORTTEAM_FIREBASE_USER_SUFFIX getFirebaseUserSuffix
 *   SPORTTEAM_GIPHY_KEY           getGiphyProductionKey
 *   SPORTTEAM_GIPHY_DEV_KEY       getGiphyDevelopmentKey
 *   SPORTTEAM_GOOGLE_PLACE_KEY    getGooglePlaceKey
 *   SPORTTEAM_INTERCOM_KEY        getIntercomProductionKey
 *   SPORTTEAM_INTERCOM_APP_ID     getIntercomProductionAppId
 *   SPORTTEAM_INTERCOM_DEV_KEY    getIntercomDevelopmentKey
 *   SPORTTEAM_INTERCOM_DEV_APP_ID getIntercomDevelopmentAppId
 *
 * An unset variable gives the empty string.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

/* Conf joins service paths straight onto the base, so a base without its closing "/" gets one. */
static jstring base_url(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    size_t len = value != NULL ? strlen(value) : 0;
    if (len == 0 || value[len - 1] == '/') {
        return setting(env, name);
    }
    char *url = malloc(len + 2);
    if (url == NULL) {
        return NULL;
    }
    memcpy(url, value, len);
    url[len] = '/';
    url[len + 1] = '\0';
    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}

#define CONF_SETTING(method, variable) \
    JNIEXPORT jstring JNICALL Java_com_norsatia_sportTeamApp_common_Conf_##method(JNIEnv *env, jclass cls) { \
        (void) cls; \
        return setting(env, variable); \
    }

CONF_SETTING(getAdMobDevelopmentKey, "SPORTTEAM_ADMOB_DEV_KEY")
CONF_SETTING(getAdMobProductionKey, "SPORTTEAM_ADMOB_KEY")
CONF_SETTING(getAdUnitDevelopmentKey, "SPORTTEAM_AD_UNIT_DEV_KEY")
CONF_SETTING(getAdUnitProductionKey, "SPORTTEAM_AD_UNIT_KEY")
CONF_SETTING(getFirebasePassword, "SPORTTEAM_FIREBASE_PASSWORD")
CONF_SETTING(getFirebaseUserSuffix, "SPORTTEAM_FIREBASE_USER_SUFFIX")
CONF_SETTING(getGiphyDevelopmentKey, "SPORTTEAM_GIPHY_DEV_KEY")
CONF_SETTING(getGiphyProductionKey, "SPORTTEAM_GIPHY_KEY")
CONF_SETTING(getGooglePlaceKey, "SPORTTEAM_GOOGLE_PLACE_KEY")
CONF_SETTING(getIntercomDevelopmentAppId, "SPORTTEAM_INTERCOM_DEV_APP_ID")
CONF_SETTING(getIntercomDevelopmentKey, "SPORTTEAM_INTERCOM_DEV_KEY")
CONF_SETTING(getIntercomProductionAppId, "SPORTTEAM_INTERCOM_APP_ID")
CONF_SETTING(getIntercomProductionKey, "SPORTTEAM_INTERCOM_KEY")
CONF_SETTING(getServerKey, "SPORTTEAM_SERVER_KEY")

JNIEXPORT jstring JNICALL Java_com_norsatia_sportTeamApp_common_Conf_getServerProductionUrl(JNIEnv *env, jclass cls) {
    (void) cls;
    return base_url(env, "SPORTTEAM_SERVER_URL");
}

JNIEXPORT jstring JNICALL Java_com_norsatia_sportTeamApp_common_Conf_getServerStagingUrl(JNIEnv *env, jclass cls) {
    (void) cls;
    return base_url(env, "SPORTTEAM_STAGING_SERVER_URL");
}
