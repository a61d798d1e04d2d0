/*
 * Empty class with no fields or methods; an instance carries no data.
 */
package com.garteno.hdcCustomer.model;

public class Code {
}
