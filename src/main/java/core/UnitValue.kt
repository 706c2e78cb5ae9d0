package core

object UnitValue {
    val INSTANCE: Any = Unit
}
