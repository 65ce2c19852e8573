/*
 * Declares an empty data type with no fields or methods.
 */
package com.velvibex.bathukamma.data;

public class AudioItem {
}
