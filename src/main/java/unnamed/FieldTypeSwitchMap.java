/*
 * Builds, once at class load, a table indexed by protobuf field type ordinal that gives each of
 * the 18 listed types a case number from 1 to 18. A switch on typeCases[type.ordinal()] then uses
 * those fixed numbers, so it does not depend on where each constant sits in the enum. Each entry
 * is set in its own try block. If the runtime enum lacks a constant, that NoSuchFieldError is
 * swallowed, the entry stays 0, and the other entries still fill in.
 */
package unnamed;

import com.google.protobuf.Descriptors;

// Maps each field type's ordinal to a fixed case number used by switches over field types.
public final class FieldTypeSwitchMap {
   /**
    * Sized from values().length, so every ordinal of the runtime enum is a valid index. No entry
    * is ever set to 0, so 0 marks a type that is not listed and falls to a switch's default case.
    */
   public static final int[] typeCases = new int[Descriptors.FieldDescriptor.Type.values().length];

   static {
      // For example, INT32 gets 1 whatever its ordinal is, and STRING gets 14.
      try {
         typeCases[Descriptors.FieldDescriptor.Type.INT32.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.INT64.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.SINT32.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.SINT64.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.SFIXED32.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.SFIXED64.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.FLOAT.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.DOUBLE.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.BOOL.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.UINT32.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.FIXED32.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.UINT64.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.FIXED64.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.STRING.ordinal()] = 14;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.BYTES.ordinal()] = 15;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.ENUM.ordinal()] = 16;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.MESSAGE.ordinal()] = 17;
      } catch (NoSuchFieldError e) {}
      try {
         typeCases[Descriptors.FieldDescriptor.Type.GROUP.ordinal()] = 18;
      } catch (NoSuchFieldError e) {}
   }
}
