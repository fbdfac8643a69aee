package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t
{
  final q f;
  final com.google.gson.jpush.k b;
  final Field c;
  final com.google.gson.jpush.a.a_2 d;
  final boolean e;
  final com.google.gson.jpush.al a;

  r(final q factory, final String name, final boolean serialize, final boolean deserialize, final com.google.gson.jpush.k context, final Field field, final com.google.gson.jpush.a.a_2 fieldType, final boolean isPrimitive)
  {
    super(name, serialize, deserialize);
    this.f = factory;
    this.b = context;
    this.c = field;
    this.d = fieldType;
    this.e = isPrimitive;
    // an annotated field may supply its own adapter, otherwise the context's one is used
    final com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    com.google.gson.jpush.al adapter;
    if (annotation != null)
    {
      adapter = com.google.gson.jpush.internal.a.g.a(factory.a, context, fieldType, annotation);
    }
    else
    {
      adapter = null;
    }
    if (adapter == null)
    {
      adapter = context.a(fieldType);
    }
    this.a = adapter;
  }
  
  @Override
  final void a(final com.google.gson.jpush.b.a_2 reader, final Object obj) throws IOException, IllegalAccessException{
    final Object value = this.a.a(reader);
    if (value == null && this.e) {
      return;
    }
    this.c.set(obj, value);
  }
  
  @Override
  final void a(final com.google.gson.jpush.b.d writer, final Object obj) throws IOException, IllegalAccessException{
    final Object value = this.c.get(obj);
    new y(this.b, this.a, this.d.b()).a(writer, value);
  }
  
  // true when serialized and the field does not refer back to the object itself
  @Override
  public final boolean a(final Object obj) throws IllegalAccessException
  {
    return this.h && this.c.get(obj) != obj;
  }
}
