/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.talvilor.milan.Utils;

public interface Constants {
}
