/*
 * Empty public class that declares no fields or methods.
 */
package com.talralix.salaty;

public class DataBindingTriggerClass {
}
