/*
 * Possible outcomes for a data load: no network, back-end call, or disk.
 */
package app.data.source;

public enum LoadStrategy {
    noInternet,
    doBackEndCall,
    loadFromDisk
}
