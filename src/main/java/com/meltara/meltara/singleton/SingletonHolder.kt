package com.meltara.meltara.singleton

open class SingletonHolder<T : Any, in A>(creator: (A) -> T?) {
    /**
     * Funcion que devuelve una clase que actua como Singleton
     *
     */
    private var creator: ((A) -> T?)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T? {
        val checkInstance = instance
        if (checkInstance != null) {
            return checkInstance
        }

        // The value is read again under the lock, so a thread that waited here reuses the first
        // thread's result. Creator is dropped once it has made an instance; a null leaves it for
        // the next call.
        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator!!(arg)
                instance = created
                if (created != null) creator = null
                created
            }
        }
    }
}
