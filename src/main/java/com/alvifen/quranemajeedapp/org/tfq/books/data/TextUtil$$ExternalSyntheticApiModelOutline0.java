/*
 * Declares an empty final class that holds no fields, methods or state.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

public final class TextUtil$$ExternalSyntheticApiModelOutline0
{
}
