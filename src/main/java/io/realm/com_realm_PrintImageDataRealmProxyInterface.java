package io.realm;

/**
 * Accessor pair for each persisted PrintImageData field, through which helpers reach the fields
 * without a cast to the proxy class.
 */
public interface com_realm_PrintImageDataRealmProxyInterface {
    public String realmGet$imgUrl();
    public void realmSet$imgUrl(String value);
    public String realmGet$imgTitle();
    public void realmSet$imgTitle(String value);
}
