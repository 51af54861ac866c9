package com.example.jiaoxue;

/**
 * Element type of the list screens' unused TypesList.
 */
public class Types {
}
