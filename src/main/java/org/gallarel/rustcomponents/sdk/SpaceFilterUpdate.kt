/*
 * Represents a closed set of edits on a list of SpaceFilter values. Because the class is sealed, a
 * `when` over it can cover all cases without an else branch. Variants that carry data are data
 * classes compared by value, and variants without data are singleton objects.
 */
package org.gallarel.rustcomponents.sdk

sealed class SpaceFilterUpdate {
   data class Append(val values: List<SpaceFilter>) : SpaceFilterUpdate() {
      
      companion object
   }

   object Clear : SpaceFilterUpdate()
      

   /**
    * Indices are UInt, so a negative position cannot be expressed, but they must be converted with
    * toInt() before use as a Kotlin List index.
    */
   data class Insert(val index: UInt, val value: SpaceFilter) : SpaceFilterUpdate() {
      
      companion object
   }

   object PopBack : SpaceFilterUpdate()
      

   object PopFront : SpaceFilterUpdate()
      

   data class PushBack(val value: SpaceFilter) : SpaceFilterUpdate() {
      
      companion object
   }

   data class PushFront(val value: SpaceFilter) : SpaceFilterUpdate() {
      
      companion object
   }

   data class Remove(val index: UInt) : SpaceFilterUpdate() {
      
      companion object
   }

   data class Reset(val values: List<SpaceFilter>) : SpaceFilterUpdate() {
      
      companion object
   }

   data class Set(val index: UInt, val value: SpaceFilter) : SpaceFilterUpdate() {
      
      companion object
   }

   data class Truncate(val length: UInt) : SpaceFilterUpdate() {
      
      companion object
   }
   
   companion object
}
