// Stand-in for the OpenFeint SDK's delegate (the social service can't be had here).
package com.openfeint.api;

/**
 * Declares none of the SDK delegate's callbacks.
 */
public abstract class OpenFeintDelegate {
}
