/*
 * An empty public class with no fields, constructors beyond the default, or methods.
 */
package com.melravo.ktuonlinestudy;

public class KTU_ApiCallRetrofit
{
}
