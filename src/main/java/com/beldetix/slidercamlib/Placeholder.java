/*
 * Empty final class: no fields, no methods, only the implicit constructor.
 */
package com.beldetix.slidercamlib;

public final class Placeholder {
}
