package app.text

/** Converts the given CharSequence to a String. */
object ToStringMapper : (CharSequence) -> String {
  /**
   * Being an object, one shared stateless instance can be passed wherever a (CharSequence) ->
   * String is expected.
   */
  override fun invoke(it: CharSequence) = it.toString()
}
