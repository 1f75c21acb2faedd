package app.text

/** Converts the given CharSequence to a String. */
object ToStringMapperTwo : (CharSequence) -> String {
  /**
   * The input's own toString() is used, so the result depends on each CharSequence implementation.
   */
  override fun invoke(it: CharSequence) = it.toString()
}
