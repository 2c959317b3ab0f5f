/*
 * Entity with no fields or methods.
 */
package com.seltaza.entity;

public class BeanMessageActivity{
}
