/*
 * The topic tab: HomeFragment with topic true, so it has no search or collect.
 */
package com.lormetra.xdoctor.ui.fragment.topic

import com.lormetra.xdoctor.ui.fragment.home.HomeFragment

class TopicFragment : HomeFragment(true)
