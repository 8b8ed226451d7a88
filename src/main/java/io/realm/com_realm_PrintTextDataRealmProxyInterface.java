/*
 * Accessor contract for the textTitle and textContent fields, implemented by the Realm proxy.
 */
package io.realm;

public interface com_realm_PrintTextDataRealmProxyInterface {
    String realmGet$textTitle();

    void realmSet$textTitle(String textTitle);

    String realmGet$textContent();

    void realmSet$textContent(String textContent);
}
