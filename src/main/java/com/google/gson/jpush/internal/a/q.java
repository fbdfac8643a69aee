/*
 * Creates reflective adapters for class types. It walks from the requested class up through its
 * superclasses and collects every field that the excluder allows in at least one direction. Each
 * field is bound under one or more JSON names, and each binding records whether it may be written,
 * read or both. The ordered name-to-binding map, together with an object constructor, goes into
 * the adapter s.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds adapters that read and write the declared fields of a class reflectively.
 */
public final class q implements com.google.gson.jpush.am
{
  /**
   * Object-constructor source: it supplies constructors here, and r passes it to g when a field
   * carries the b annotation.
   */
  final com.google.gson.jpush.internal.f a;
  private final com.google.gson.jpush.j b_3;
  private final com.google.gson.jpush.internal.s c;

  public q(final com.google.gson.jpush.internal.f constructorConstructor, final com.google.gson.jpush.j fieldNamingPolicy, final com.google.gson.jpush.internal.s excluder)
  {
    this.a = constructorConstructor;
    this.b_3 = fieldNamingPolicy;
    this.c = excluder;
  }

  /**
   * Without the c annotation, the naming policy yields one name. With it, the annotation's primary
   * name comes first, then its alternates in declared order. Index 0 is therefore always the name
   * used for writing.
   */
  private List a(final Field field)
  {
    final com.google.gson.jpush.j policy = this.b_3;
    final com.google.gson.jpush.annotations.c fieldNamingPolicyAnnotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
    final List fieldNames = new LinkedList();
    if (fieldNamingPolicyAnnotation == null)
    {
      fieldNames.add(policy.a(field));
    }
    else
    {
      fieldNames.add(fieldNamingPolicyAnnotation.a());
      final String[] arr$ = fieldNamingPolicyAnnotation.b();
      for (final String alternateName : arr$)
      {
        fieldNames.add(alternateName);
      }
    }
    return fieldNames;
  }

  private Map a(final com.google.gson.jpush.k context, com.google.gson.jpush.a.a_2 token, final Class originalRaw)
  {
    final LinkedHashMap<String, t> result = new LinkedHashMap<String, t>();
    // Interfaces have no instance fields to bind, so an empty map is returned.
    if (originalRaw.isInterface())
      return result;

    final Type declaredType = token.b();
    Class raw = originalRaw;
    while (raw != Object.class)
    {
      for (final Field field : raw.getDeclaredFields())
      {
        boolean serialize = this.a(field, true);
        final boolean deserialize = this.a(field, false);
        if (!serialize && !deserialize)
          continue;
        // Required so that private and protected fields can be read and set by reflection.
        field.setAccessible(true);
        
        final Type fieldType = com.google.gson.jpush.internal.b.a(token.b(), raw, field.getGenericType());
        final List fieldNames = this.a(field);
        t previous = null;
        for (int i = 0, size = fieldNames.size(); i < size; ++i)
        {
          final String name = (String) fieldNames.get(i);
          // only the first name is used for serializing
          if (i != 0)
            serialize = false;

          final com.google.gson.jpush.a.a_2 typeToken = com.google.gson.jpush.a.a_2.a(fieldType);
          boolean isPrimitive = com.google.gson.jpush.internal.af.a((Type) typeToken.a());
          final r newInfo = new r(this, name, serialize, deserialize, context, field, typeToken, isPrimitive);

          // previous keeps the first entry that any of this field's names displaced. A clash on
          // any name is therefore caught, including a clash with a subclass field visited earlier.
          t replaced = (t) result.put(name, newInfo);
          if (previous != null)  
            replaced = previous;
          previous = replaced;
        }
        // a name that is already taken is an error
        if (previous != null)
          throw new IllegalArgumentException(declaredType + z + previous.g);
      }
      
      // Steps to the generic superclass, resolved against the current token. The loop stops at
      // Object, so Object's own fields are never bound.
      token = com.google.gson.jpush.a.a_2.a(com.google.gson.jpush.internal.b.a(token.b(), raw, raw.getGenericSuperclass()));
      raw = token.a();
    }
    return result;
  }

  private boolean a(final Field f, final boolean serialize)
  {
    final com.google.gson.jpush.internal.s excluder = this.c;
    // A field is usable in a direction only if neither its type nor the field itself is excluded
    // for that direction.
    return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
  }

  @Override
  public final com.google.gson.jpush.al a(final com.google.gson.jpush.k gson, final com.google.gson.jpush.a.a_2 token)
  {
    final Class raw = token.a();
    // Object is not assignable from primitive classes, so primitives get null and are left to
    // other factories.
    if (!Object.class.isAssignableFrom(raw))
    {
      return null;
    }
    final com.google.gson.jpush.internal.ae constructor = a.a(token);
    return new s(constructor, this.a(gson, token, raw), (byte) 0);
  }
  
  private static final String z;

  // decodes the obfuscated message fragment
  static
  {
    // The same repeating five-value XOR is applied to the single fragment used in the
    // duplicate-name error.
    final char[] chars = "".toCharArray();
    final int length = chars.length;
    int i = 0;
    do
    {
      final int key;
      switch (i % 5)
      {
        case 0:
          key = 23;
          break;
        case 1:
          key = 10;
          break;
        case 2:
          key = 127;
          break;
        case 3:
          key = 40;
          break;
        default:
          key = 86;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
      i++;
    }
    while (length > i);
    z = new String(chars).intern();
  }
}
