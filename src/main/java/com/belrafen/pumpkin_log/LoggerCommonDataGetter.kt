/*
 * Holds one shared DataProvider and exposes it through the companion, which itself implements
 * DataProvider by forwarding each call. Callers read common log fields from LoggerCommonDataGetter
 * without holding the provider. init replaces the stored provider, and until it is given a
 * non-null one every getter returns null.
 */
package com.belrafen.pumpkin_log

class LoggerCommonDataGetter {

    companion object : DataProvider {

        /**
         * Shared by all callers; null makes every forwarding getter return null.
         */
        private var dataProvider: DataProvider? = null

        override fun getIp(): String? {
            return dataProvider?.getIp()
        }

        override fun getUserState(): Int? {
            return dataProvider?.getUserState()
        }

        override fun getTotalMemory(): String? {
            return dataProvider?.getTotalMemory()
        }

        override fun getFreeMemory(): String? {
            return dataProvider?.getFreeMemory()
        }

        override fun isLowRamDeviceValue(): String? {
            return dataProvider?.isLowRamDeviceValue()
        }

        override fun getBoxNumber(): String? {
            return dataProvider?.getBoxNumber()
        }

        override fun getIspName(): String? {
            return dataProvider?.getIspName()
        }

        override fun getTerminal_category(): String? {
            return dataProvider?.getTerminal_category()
        }

        /**
         * 公共日志参数获取
         */
        fun init(dataGetter: DataProvider?) {
            // Passing null clears the provider, and later calls overwrite earlier ones.
            dataProvider = dataGetter
        }
    }

    /**
     * Implemented by the host app to supply the common fields attached to log records.
     */
    interface DataProvider {
        fun getIp(): String?
        fun getUserState(): Int?

        fun getTotalMemory(): String?
        fun getFreeMemory(): String?
        fun isLowRamDeviceValue(): String?

        /**
         * 获取小piu盒子号
         */
        fun getBoxNumber(): String?
        fun getIspName(): String?
        fun getTerminal_category(): String?
    }
}
