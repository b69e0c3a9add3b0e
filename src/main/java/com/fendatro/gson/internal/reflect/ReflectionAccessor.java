package com.fendatro.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Makes a field, constructor or method accessible by reflection.
 */
public abstract class ReflectionAccessor {

  public abstract void makeAccessible(AccessibleObject ao);
}
