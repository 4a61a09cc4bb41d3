/*
 * Declares an empty public class with no members.
 */
package com.example.emntv;

public class DataBindingInfo {
}
