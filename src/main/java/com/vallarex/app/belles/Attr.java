/*
 * Declares no attribute IDs or other members; the class body is empty.
 */
package com.vallarex.app.belles;

public final class Attr {
}
