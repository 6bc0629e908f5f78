/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package cn.belrafen.cinema.view.home.view

class  HomeWonderfulGuideList
