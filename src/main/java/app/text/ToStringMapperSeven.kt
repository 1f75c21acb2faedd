package app.text

/** Converts the given CharSequence to a String. */
object ToStringMapperSeven : (CharSequence) -> String {
  /**
   * A non-null CharSequence always yields a non-null String; an empty input gives an empty String.
   */
  override fun invoke(it: CharSequence) = it.toString()
}
