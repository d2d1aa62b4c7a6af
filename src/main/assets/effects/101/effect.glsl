return 1.0-c;
